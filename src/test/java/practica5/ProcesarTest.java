package practica5;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Las reglas de la cola de listos, sin ejecutar procesos. */
class ProcesarTest {

    static Proceso conDuracion(int id, int duracion) {
        Proceso p = new Proceso(id);
        while (p.getDuracion() != duracion) {
            p = new Proceso(id);
        }
        return p;
    }

    /** Como agregarProcesos, pero con la duracion dada y sin iniciar el hilo. */
    static void nuevo(int id, int duracion) {
        Procesar.colaNuevos.offer(new Nuevo(conDuracion(id, duracion)));
        GUI.jTextAreaNuevos.append("Proceso #" + id + "\n");
    }

    @BeforeEach
    void ventana() {
        new GUI();
        Procesar.colaListos.clear();
        Procesar.colaNuevos.clear();
    }

    @Test
    void agregarListosAdmiteCuatroDelMasCortoAlMasLargo() {
        int[] duraciones = {8, 5, 5, 3, 4, 9};
        for (int i = 0; i < duraciones.length; i++) {
            nuevo(i + 1, duraciones[i]);
        }
        // Uno que ya corrio 6 de sus 10 segundos se compara por los 4 que le quedan
        Proceso vuelto = conDuracion(7, 10);
        vuelto.setTiempoCompletado(6);
        Procesar.colaListos.offer(vuelto);
        Procesar.agregarListos();
        // Los de igual duracion quedan en orden de llegada
        assertEquals("Proceso #7 (4s. restantes)\nProceso #2 (5s. restantes)\nProceso #3 (5s. restantes)\n"
                + "Proceso #1 (8s. restantes)\n", GUI.jTextAreaListos.getText());
        assertEquals(4, Procesar.colaListos.size());
        assertEquals("Proceso #4\nProceso #5\nProceso #6\n", GUI.jTextAreaNuevos.getText());
        assertEquals(3, Procesar.colaNuevos.size());
    }

    @Test
    void unProcesoQueVuelveSeOrdenaPorSuTiempoRestante() {
        Procesar.agregarListos(conDuracion(1, 3));
        Procesar.agregarListos(conDuracion(2, 6));
        Proceso vuelve = conDuracion(3, 10);
        vuelve.setTiempoCompletado(6);
        Procesar.agregarListos(vuelve);
        Procesar.agregarListos(conDuracion(4, 5));
        assertEquals("Proceso #1 (3s. restantes)\nProceso #3 (4s. restantes)\nProceso #4 (5s. restantes)\n"
                + "Proceso #2 (6s. restantes)\n", GUI.jTextAreaListos.getText());
    }

}
