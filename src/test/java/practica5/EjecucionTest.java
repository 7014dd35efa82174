package practica5;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EjecucionTest {

    /** Procesar espera getCicloTerminado y luego lee getTerminado para no volver a encolarlo. */
    @Test
    void alTerminarSuCicloYaEstaTerminado() {
        for (int i = 1; i <= 2000; i++) {
            Proceso proceso = new Proceso(i);
            proceso.setTiempoCompletado(proceso.getDuracion());
            Ejecucion ej = new Ejecucion(proceso);
            ej.start();
            while (!ej.getCicloTerminado()) {
            }
            assertTrue(proceso.getTerminado(), proceso.getNombre());
        }
    }

}
