package practica5;

public class Ejecucion extends Thread{

    private Proceso proceso;
    private int tiempoCompletado;
    private volatile boolean cicloTerminado;

    public Ejecucion(Proceso proceso){

        this.proceso = proceso;
        tiempoCompletado = proceso.getTiempoCompletado();


    }

    @Override
    public void run(){

        // Resumes from the progress saved in Proceso. If interrupted during a sleep, the flag is
        // set again and that second is still counted before the loop stops.
        for (int i = tiempoCompletado; i<proceso.getDuracion() && (!isInterrupted()); i++){

            esperar(1);
            tiempoCompletado++;

        }

        proceso.setTiempoCompletado(tiempoCompletado);

        // Marks the process finished only when it has run its full duration.
        if (tiempoCompletado == proceso.getDuracion()){
            proceso.setTerminado(true);
        }

        // Set last, after the progress is saved and the process is marked, because Procesar polls
        // this flag to know the run has ended and then reads getTerminado.
        cicloTerminado = true;

    }

    public int getTiempoCompletado(){

        return tiempoCompletado;

    }

    public Proceso getProceso(){

        return proceso;

    }

    public boolean getCicloTerminado(){

        return cicloTerminado;

    }

    public static void esperar(double valor){

        int milisegundos = (int) (valor*1000);
        try { Thread.sleep(milisegundos); }
        catch (InterruptedException ex) { Thread.currentThread().interrupt(); }

    }

}
