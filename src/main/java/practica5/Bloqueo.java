/*
 * Runs a blocked process's wait as its own thread: it shows the process in the blocked text area,
 * then sleeps one second at a time for a random span. Afterwards, unless setTerminar has stopped
 * it, it hands the process back to Procesar's ready queue, removes itself from
 * Procesar.colaBloqueados, and redraws the blocked list from whatever remains. The queue changes
 * are made under the Procesar.class lock, which Procesar's static synchronized methods also use.
 */
package practica5;

public class Bloqueo extends Thread{

        private int tiempoBloqueado;
        private Proceso proceso;
        private boolean terminar;

        public Bloqueo(Proceso proceso){

                // Math.random()*6 truncates to 0..5, so the block time is 5 to 10 seconds
                // inclusive.
                tiempoBloqueado = 5 + (int)(Math.random() * ((10 - 5) + 1));
                this.proceso = proceso;
                terminar = false;

        }

        @Override
        public void run(){

                GUI.jTextAreaBloqueados.append(proceso.getNombre() + " (por "+tiempoBloqueado+" segs)\n");

                // The bound is inclusive, so a block time of 7 runs 8 one-second sleeps before the
                // process returns.
                for (int i = 0; i <=tiempoBloqueado && terminar == false; i++){

                        esperar(1);

                }

                //tiempo de bloqueo acabo
                synchronized (Procesar.class) {
                        // The flag is checked again under the lock because terminarColas may
                        // already have taken this entry from the queue and reported the process as
                        // terminated.
                        if (terminar == false){
                                Procesar.agregarListos(proceso);

                                Procesar.colaBloqueados.remove(this);

                                //Se actualiza el TextArea de Bloqueos
                                GUI.jTextAreaBloqueados.setText(null);

                                for (Bloqueo b : Procesar.colaBloqueados){

                                        Proceso p = b.getProceso();

                                        GUI.jTextAreaBloqueados.append(p.getNombre()+ " (por "+b.getTiempoBloqueado()+" segs)\n");

                                }

                        }
                }


        }

        public void setTerminar(boolean valor){
                terminar = valor;
        }

        public Proceso getProceso(){
                return proceso;
        }

        public int getTiempoBloqueado(){

                return tiempoBloqueado;

        }

        public static void esperar(double valor){

            int milisegundos = (int) (valor*1000);
            try { Thread.sleep(milisegundos); }
            catch (InterruptedException ex) { Thread.currentThread().interrupt(); }

        }

}
