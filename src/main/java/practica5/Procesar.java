package practica5;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;

/**
 * Scheduler thread with three queues. Listos holds shortest-first processes, refilled up to 4 from
 * nuevos. The keys E, S, B and X set flags that the run loop acts on while a process executes.
 */
public class Procesar extends Thread implements KeyListener{

    /**
     * These queues are static and are also changed by the Nuevo and Bloqueo threads, so every
     * change to them is made while holding the lock of Procesar.class.
     */
    public static Queue<Nuevo> colaNuevos = new LinkedList<Nuevo>();

    public static LinkedList<Proceso> colaListos = new LinkedList<Proceso>();

    public static Queue<Bloqueo> colaBloqueados = new LinkedList<Bloqueo>();

    /**
     * Next process ID, shared by agregarProcesos and priority insertion, so IDs never repeat.
     */
    private static int countProcesos = 0;

    private volatile boolean error;

    private volatile boolean terminar;

    private volatile boolean bloquear;

    private volatile boolean insertar;

    public Procesar(){

        error = false;

        terminar = false;

        bloquear = false;

        insertar = false;

    }

    @Override
    public void run(){

        // The panel only gets key events while it has focus, which is why the loop asks for focus
        // on every pass.
        GUI.jPanel1.addKeyListener(this);

        espera(1);

        agregarListos();

        espera(1);
                /*se mantiene el ciclo de procesamiento mientras
                haya procesos en listos o bloqueados (los nuevos
                pasan a listos con agregarListos).*/
        while (colaListos.isEmpty()==false || colaBloqueados.isEmpty()==false){

            //cada que se reinicia el ciclo se enfoca el area de panel para el key listener
            GUI.jPanel1.requestFocus();
            Proceso proceso;
            synchronized (Procesar.class) {
                //Extrae el proceso (la cola de listos ya esta ordenada por duracion)
                proceso = colaListos.poll();

                //Actualiza la cola de listos en el TextArea
                try {
                    // Drops the first line of the listos text, matching the head just polled.
                    GUI.jTextAreaListos.replaceRange("", 0, GUI.jTextAreaListos.getLineEndOffset(0));
                } catch (BadLocationException ex) {
                    Logger.getLogger(Procesar.class.getName()).log(Level.SEVERE, null, ex);
                }

                // Refills listos from nuevos now that a slot is free.
                agregarListos();
            }

            // When only blocked processes remain, proceso is null. The first use throws
            // NullPointerException, and the catch waits 0.2 s.
            try {
                //Prepara la barra de progreso para el proceso que se procesara
                GUI.jProgressBar1.setValue(proceso.getTiempoCompletado());
                GUI.jProgressBar1.setMaximum(proceso.getDuracion());

                //Prepara el area de operacion
                GUI.jLabel6.setText(Integer.toString(proceso.getID()));
                GUI.jLabel7.setText(proceso.getNombreOp());
                GUI.jLabel8.setText(proceso.getOperacion());
                GUI.jLabel9.setText(Integer.toString(proceso.getDuracion())+" seg.");

                //Creamos el hilo de ejcucion(segun sea su tiempo)
                Ejecucion ej = new Ejecucion(proceso);
                ej.start();

                //Se mantiene la ejecucion del ciclo
                while (!ej.getCicloTerminado()){

                    //En configuracion normal, se actualiza la barra de progreso
                    if (error == false && terminar == false && bloquear == false){
                        GUI.jProgressBar1.setValue(ej.getTiempoCompletado());
                    }

                    //cualquier otro caso, interrumpir y salir
                    else{
                        ej.interrupt();
                    }

                    //Prioridad insertada
                    if (insertar == true){
                        // The inserted process is sorted in by the static agregarListos, which has
                        // no size limit, so listos can go above 4.
                        countProcesos++;
                        agregarListos(new Proceso(countProcesos,true));
                        insertar = false;

                    }



                }

                //El tiempo de ejecucion ya acabo
                if (error==true){

                    // A process ended by error is dropped and not re-queued.
                    GUI.jTextAreaTerminados.append("Error: "+ proceso.getNombre() + "\n");
                    error = false;

                }

                else if(bloquear==true){

                    // The blocked process keeps its tiempoCompletado. Bloqueo returns it to listos
                    // when the block ends.
                    Bloqueo b = new Bloqueo(ej.getProceso());
                    synchronized (Procesar.class) {
                        colaBloqueados.offer(b);
                    }
                    b.start();
                    bloquear = false;

                }

                else if (terminar==true){
                    GUI.jTextAreaTerminados.append("**Terminacion por Usuario:\n"+ proceso.getNombre() + "\n");
                    // Empties every queue, so the outer while ends after this pass.
                    terminarColas();
                }

                //El status de completado se determina en la ejecucion
                else if (proceso.getTerminado() == true) {

                    GUI.jTextAreaTerminados.append(proceso.getNombre() + "\n");

                }

                //En caso de q aun no termine, agregar de vuelta a colaListos
                else{
                    // Re-queued by remaining time.
                    agregarListos(proceso);
                }


            } catch (NullPointerException ex) {
                //no hay proceso listo en este momento
                espera(0.2);
            }






            espera(0.2);//Para que se note el cambio de estado entre procesos
        }

        //Se acabaron todos los procesos
        GUI.jTextAreaTerminados.append("-----------\n");
        GUI.jButton2.setEnabled(false);
        GUI.jButton3.setEnabled(false);
        GUI.jButton5.setEnabled(false);
        GUI.jButton6.setEnabled(false);

    }

    /**
     * Creates numProcesos processes; zero or less creates none. Each wait timer starts at once,
     * before admission to listos.
     */
    public void agregarProcesos(int numProcesos){

        //Crea los proximos K procesos nuevos
        for (int num = 1; num<=numProcesos; num++){

            //se agrega uno a la cuenta
            countProcesos++;

            //Creamos el nuevo bloque de proceso
            Proceso proceso = new Proceso(countProcesos);

            //Creamos su hilo con 'x' cantidad de tiempo de espera
            Nuevo nuevo = new Nuevo(proceso);
            nuevo.start();

            //Nuevo identificador de proceso agregado a la cola de nuevos
            GUI.jTextAreaNuevos.append(proceso.getNombre() + "\n");

            //Agregamos a la cola
            colaNuevos.offer(nuevo);


        }

    }

    /**
     * Moves processes from the head of nuevos until listos holds 4 or nuevos is empty. They are
     * ordered by remaining time ascending.
     */
    public static synchronized void agregarListos(){

        Proceso proceso = null;

        boolean hayProcesos = true;

        boolean agregado = false;

        //Se mantiene agregar procesos a listos hasta que llegue al limite (definido por colaListos.size) o no haya mas procesos en Nuevos
        while (colaListos.size()<4 && hayProcesos == true){

            // An empty nuevos makes peek() return null. The NullPointerException is caught and
            // ends the loop. setListo comes before poll so the Nuevo thread cannot expire and
            // remove itself in between.
            try{
                //Se le indica al hilo que ya no puede continuar en espera
                colaNuevos.peek().setListo(true);

                //Ya se puede agregar en listos
                proceso = colaNuevos.poll().getProceso();


                //Borra jTextArea y lo actualiza
                try {
                    // Drops the first line of the nuevos text, matching the polled head.
                    GUI.jTextAreaNuevos.replaceRange("", 0, GUI.jTextAreaNuevos.getLineEndOffset(0));
                } catch (BadLocationException ex) {
                    Logger.getLogger(Procesar.class.getName()).log(Level.SEVERE, null, ex);
                } //borra toda la linea

                // Reset for each process so the position search runs again.
                agregado = false;

            }catch (NullPointerException ex){
                //ya no hay nuevos
                hayProcesos = false;
            }

            if (hayProcesos == true){

                //compara el proceso nuevo con los otros enlistados
                for (int i = 0; i< colaListos.size() && agregado == false;i++){

                    //Si es mas rapido lo colocamos antes que este en el indice
                    if(proceso.getDuracion() < (colaListos.get(i).getTiempoRestante())){
                        // The comparison is strict, so equal durations keep arrival order: into
                        // [3,5,5,8] a new 5 goes at index 3, before the 8.
                        colaListos.add(i, proceso);
                        agregado = true;
                    }

                }

                //de lo contrario, se queda al ultimo(es el mas lento)
                if (agregado == false){
                    colaListos.offer(proceso);
                }

                //Se actualiza el jTiextArea
                GUI.jTextAreaListos.setText(null); //Borra el contenido anterior

                for (Proceso p : colaListos){
                    //Agrega una nueva linea de procesos
                    GUI.jTextAreaListos.append(p.getNombre() + " (" + p.getTiempoRestante() + "s. restantes)\n");

                }



            }
        }

    }

    /**
     * Compares the incoming process's remaining time with each queued process's remaining time,
     * and has no limit of 4.
     */
    public static synchronized void agregarListos(Proceso proceso){

        boolean agregado = false;

        for (int i = 0; i< colaListos.size() && agregado == false;i++){

            if((proceso.getTiempoRestante()) < colaListos.get(i).getTiempoRestante()){
                    colaListos.add(i, proceso);
                    agregado = true;
                }
        }

        if (agregado == false){
            colaListos.offer(proceso);
        }

        //Se actualiza el jTiextArea
        GUI.jTextAreaListos.setText(null); //Borra el contenido anterior

        for (Proceso p : colaListos){
            //Agrega una nueva linea de procesos
            GUI.jTextAreaListos.append(p.getNombre() + " (" + p.getTiempoRestante() + "s. restantes)\n");

        }

    }

    /**
     * Drains all three queues into terminados.
     */
    public static synchronized void terminarColas(){

        while (!colaListos.isEmpty()){
            Proceso proceso = colaListos.poll();

            GUI.jTextAreaTerminados.append(proceso.getNombre() + "\n");

        }

        while(!colaBloqueados.isEmpty()){

            Bloqueo b = colaBloqueados.poll();
            // Stops the blocking thread from putting its process back into listos.
            b.setTerminar(true);

            Proceso proceso = b.getProceso();

            GUI.jTextAreaTerminados.append(proceso.getNombre() + "\n");

        }

        while (!colaNuevos.isEmpty()){

            // Detiene la espera del hilo Nuevo para que no lo reporte despues como agotado.
            colaNuevos.peek().setListo(true);
            Proceso proceso = colaNuevos.poll().getProceso();

            GUI.jTextAreaTerminados.append(proceso.getNombre() + "\n");

        }

        GUI.jTextAreaListos.setText(null);
        GUI.jTextAreaBloqueados.setText(null);
        GUI.jTextAreaNuevos.setText(null);

    }

    public void setError(){

        error = true;

    }

    public void setTerminar(){
        terminar = true;
    }

    public void setBloquear(){

        bloquear = true;

    }

    public void setInsertar(){

        insertar = true;

    }

    public static void espera(double valor){

        int milisegundos = (int) (valor*1000);
        try { Thread.sleep(milisegundos); }
        catch (InterruptedException ex) { Thread.currentThread().interrupt(); }

    }


    @Override
    public void keyTyped(KeyEvent ke) {

        // Solo keyPressed actua sobre las teclas.

    }

    @Override
    public void keyPressed(KeyEvent ke) {

        // Keys only raise flags. They take effect inside the execution loop of run.
        if(ke.getKeyCode() == KeyEvent.VK_E)
            setError();

        if(ke.getKeyCode() == KeyEvent.VK_S)
            setTerminar();


        if (ke.getKeyCode() == KeyEvent.VK_B)
            setBloquear();

        if (ke.getKeyCode() == KeyEvent.VK_X)
            setInsertar();

    }

    @Override
    public void keyReleased(KeyEvent ke) {

        // Solo keyPressed actua sobre las teclas.

    }

}
