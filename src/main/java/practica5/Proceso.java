/*
 * Holds the data of one simulated process: a name built from its number, a random duration, and a
 * random arithmetic operation with its result, kept both as a label and as a formatted line.
 * Progress is stored in tiempoCompletado, which Ejecucion writes back after each run.
 * getTiempoRestante derives the remaining time from it, and Procesar uses that value to order the
 * ready queue and to show it.
 */
package practica5;

public class Proceso {

    private String nombre;
    private String operacion;
    private String nombreOp;
    private int ID;
    private int duracion;
    private int tiempoCompletado;
    private boolean terminado;
    private int op1;
    private int op2;
    private int res;


        public Proceso(int num){

                ID = num;
                nombre = "Proceso #" + ID;

                //calcula su tiempo de duracion de forma aleatoria
                duracion = 3 + (int)(Math.random() * ((10 - 3) + 1));
                tiempoCompletado = 0;

                terminado = false;

                //Le asignamos una operacion aleatoria
                op1 = 1 + (int)(Math.random() * ((100 - 1) + 1));
                op2 = 1 + (int)(Math.random() * ((100 - 1) + 1));

                // valor is 1..4, and each value has a case, so nombreOp, res and operacion are
                // always set.
                int valor = 1 + (int)(Math.random() * ((4 - 1) + 1));

                switch (valor){
                    case 1:
                        nombreOp = "SUMA";
                        res = op1 + op2;
                        operacion = op1 + " + " + op2 + " = " + res;
                        break;
                    case 2:
                        nombreOp = "RESTA";
                        res = op1 - op2;
                        operacion = op1 + " - " + op2 + " = " + res;
                        break;
                    case 3:
                        nombreOp = "MULTIPLICACION";
                        // The largest product is 100*100 = 10000, which fits easily in an int.
                        res = op1 * op2;
                        operacion = op1 + " * " + op2 + " = " + res;
                        break;
                    case 4:
                        nombreOp = "DIVISION";
                        // This is integer division and truncates, e.g. 7 / 2 gives 3.
                        res = op1 / op2;
                        operacion = op1 + " / " + op2 + " = " + res;

                }

            }

        public Proceso(int num, boolean prioridad){

            this(num);

            // With prioridad false the process is identical to one built by the one-argument
            // constructor.
            if (prioridad==true){
                nombre = nombre + "(Prioridad)";
            }

        }

        public int getID(){
                return ID;
        }

        public String getNombre(){
                return nombre;
        }

        public String getNombreOp(){
            return nombreOp;
        }

        public String getOperacion(){
            return operacion;
        }

        public int getDuracion(){
                return duracion;
        }

        public int getTiempoCompletado(){
                return tiempoCompletado;
        }

        public int getTiempoRestante(){
                // For example, with duracion 8 and tiempoCompletado 3 this returns 5.
                return duracion - tiempoCompletado;
        }

        public boolean getTerminado(){
                return terminado;
        }

        public void setTiempoCompletado(int tiempo){
                tiempoCompletado = tiempo;
        }

        public void setTerminado(boolean valor){
                terminado = valor;
        }

    }
