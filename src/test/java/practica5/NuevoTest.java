/*
 * Tests the waiting thread of a Nuevo against the static queue and window. The setup builds a GUI
 * so the static text areas exist, puts two processes in colaNuevos and writes their lines into
 * Nuevos by hand. One test lets the first process's wait run out; the other stops both waits with
 * terminarColas.
 */
package practica5;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NuevoTest {

    Nuevo primero, segundo;

    @BeforeEach
    void colaDeNuevos() {
        new GUI();
        primero = new Nuevo(new Proceso(1));
        segundo = new Nuevo(new Proceso(2));
        Procesar.colaNuevos.clear();
        Procesar.colaNuevos.offer(primero);
        Procesar.colaNuevos.offer(segundo);
        GUI.jTextAreaNuevos.setText("Proceso #1\nProceso #2\n");
    }

    @Test
    void alAgotarSuEsperaPasaATerminados() throws InterruptedException {
        primero.start();
        // Allows up to 62 seconds for the first process's wait to end.
        primero.join(62000);
        assertEquals("Proceso #1(TiempoEspera agotado) \n", GUI.jTextAreaTerminados.getText());
        assertEquals("Proceso #2\n", GUI.jTextAreaNuevos.getText());
    }

    @Test
    void terminarColasDetieneSuEspera() throws InterruptedException {
        primero.start();
        segundo.start();
        Procesar.terminarColas();
        primero.join(2000);
        segundo.join(2000);
        assertFalse(primero.isAlive() || segundo.isAlive());
        assertEquals("Proceso #1\nProceso #2\n", GUI.jTextAreaTerminados.getText());
    }

}
