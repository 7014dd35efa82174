/*
 * Holds a process in the new queue as its own thread, waiting a random 30 to 60 seconds. If the
 * wait runs out before setListo marks it ready, the thread takes the Procesar.class lock, removes
 * itself from Procesar.colaNuevos, reports the process as terminated by timeout, and redraws the
 * new list. Procesar.agregarListos and terminarColas call setListo(true) before polling it, which
 * ends the wait early and skips that report.
 */
package practica5;

public class Nuevo extends Thread{

        private Proceso proceso;
        private int tiempoEspera;
        private boolean listo;

        public Nuevo(Proceso proceso){

                this.proceso = proceso;
                listo = false;

                //Se asigna un tiempo aleatorio entre 30 y 60 segs
                tiempoEspera = 30 + (int)(Math.random()*((60-30)+1));


        }

        @Override
        public void run(){

                // The bound is strict here, so a wait of 45 runs at most 45 one-second sleeps.
                for (int i = 0; i < tiempoEspera && listo == false; i++){

                        esperar(1);

                }

                //tiempo de espera acabo
                synchronized (Procesar.class) {
                        // The flag is checked again under the lock because agregarListos may have
                        // claimed this entry during the last sleep.
                        if (listo == false){

                                Procesar.colaNuevos.remove(this);

                                //Borra jTextArea y lo actualiza
                                GUI.jTextAreaNuevos.setText(null);

                                GUI.jTextAreaTerminados.append(proceso.getNombre()+"(TiempoEspera agotado) \n");

                                for (Nuevo n : Procesar.colaNuevos){

                                        Proceso p = n.getProceso();

                                        GUI.jTextAreaNuevos.append(p.getNombre()+"\n");

                                }

                        }
                }

        }

        public Proceso getProceso(){

                return proceso;

        }

        public int getTiempoEspera(){

                return tiempoEspera;

        }

        public void setListo(boolean valor){

                listo = valor;

        }

        public static void esperar(double valor){

                int milisegundos = (int) (valor*1000);
                try { Thread.sleep(milisegundos); }
                catch (InterruptedException ex) { Thread.currentThread().interrupt(); }

        }

}
