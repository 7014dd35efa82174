/*
 * Drives the scheduler end to end through the real window: iniciar builds a GUI and clicks
 * Iniciar, tecla sends key events to the panel, and buttons are pressed with doClick. All of this
 * runs inside invokeAndWait on the event thread. The simulation runs on its own thread, so each
 * check polls the static GUI fields through esperar until a condition holds or a timeout fails the
 * test. Every test waits for the closing line in Terminados, because all tests share the same
 * static fields and a run left going would write into the next one.
 */
package practica5;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * Cada trabajo del planificador a traves de la ventana: la cantidad, Iniciar, las teclas sobre el
 * panel y los botones. Cada prueba deja acabar su ejecucion ("-----------").
 */
class GUITest {

    /**
     * Matches a Listos line such as "Proceso #12(Prioridad) (4s. restantes)": group 1 is the name
     * with any suffix glued to the number, "Proceso #12(Prioridad)"; group 2 is the id, "12";
     * group 3 is the remaining seconds, "4".
     */
    static final Pattern LISTO = Pattern.compile("(Proceso #(\\d+)\\S*) \\((\\d+)s\\. restantes\\)");

    static void iniciar(String cantidad) throws Exception {
        // Building the window and clicking in one invokeAndWait means the Iniciar handler has
        // finished on return, so Nuevos can be read at once.
        SwingUtilities.invokeAndWait(() -> {
            new GUI().setVisible(true);
            GUI.jTextField1.setText(cantidad);
            GUI.jButton1.doClick();
        });
    }

    /** Presiona, escribe y suelta la tecla sobre el panel. */
    static void tecla(int codigo) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // VK_A to VK_Z share the codes of 'A' to 'Z', so the cast plus toLowerCase turns VK_E
            // into 'e'.
            char c = Character.toLowerCase((char) codigo);
            // Pressed, typed and released are dispatched in that order, as a real keystroke would
            // produce them.
            GUI.jPanel1.dispatchEvent(new KeyEvent(GUI.jPanel1, KeyEvent.KEY_PRESSED, 0, 0, codigo, c));
            GUI.jPanel1.dispatchEvent(new KeyEvent(GUI.jPanel1, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            GUI.jPanel1.dispatchEvent(new KeyEvent(GUI.jPanel1, KeyEvent.KEY_RELEASED, 0, 0, codigo, c));
        });
    }

    static void esperar(String que, int segundos, BooleanSupplier condicion) throws InterruptedException {
        // Deadline in milliseconds: 3 seconds gives now plus 3000. The condition is rechecked
        // every 10 ms, and the test fails with "no se vio: " plus the description once the
        // deadline passes.
        long fin = System.currentTimeMillis() + segundos * 1000L;
        while (!condicion.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < fin, "no se vio: " + que);
            Thread.sleep(10);
        }
    }

    static String enEjecucion() throws InterruptedException {
        // The ID label is empty until a process is shown as running.
        esperar("un proceso en ejecucion", 15, () -> !GUI.jLabel6.getText().isEmpty());
        return GUI.jLabel6.getText();
    }

    static String siguiente(String anterior) throws InterruptedException {
        // Waits only for the ID label to change, so the next process is told apart by its id
        // differing from the previous one.
        esperar("el siguiente en ejecucion", 3, () -> !GUI.jLabel6.getText().equals(anterior));
        return GUI.jLabel6.getText();
    }

    static void esperarFin(int segundos) throws InterruptedException {
        // A run counts as over only when Terminados ends with the dashed line and its newline.
        esperar("fin de la ejecucion", segundos, () -> GUI.jTextAreaTerminados.getText().endsWith("-----------\n"));
    }

    @Test
    void elInicioAbreLaVentana() throws Exception {
        GUI.main(new String[0]);
        // main returns before the frame shows, so the test polls every open frame for a showing
        // GUI.
        esperar("la ventana", 5, () -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof GUI && f.isShowing()));
    }

    @Test
    void ejecutaTresProcesosDelMasCortoAlMasLargo() throws Exception {
        iniciar("3");
        // Splitting "a\nb\nc\n" gives three pieces, because split drops trailing empty strings.
        String[] nuevos = GUI.jTextAreaNuevos.getText().split("\n");
        assertEquals(3, nuevos.length);
        esperar("los tres en listos", 5, () -> GUI.jTextAreaListos.getText().split("\n").length == 3);
        assertEquals("", GUI.jTextAreaNuevos.getText());
        Matcher m = LISTO.matcher(GUI.jTextAreaListos.getText());
        StringBuilder orden = new StringBuilder();
        int anterior = 0;
        // Walks Listos in order: each remaining time must be at least the previous one, and each
        // process must then appear as running with consistent labels.
        while (m.find()) {
            String id = m.group(2), duracion = m.group(3);
            assertTrue(Arrays.asList(nuevos).contains(m.group(1)));
            assertTrue(Integer.parseInt(duracion) >= anterior, "listos no va del mas corto al mas largo");
            anterior = Integer.parseInt(duracion);
            esperar("en ejecucion " + id, 12, () -> GUI.jLabel6.getText().equals(id));
            esperar("la barra avanza", 3, () -> GUI.jProgressBar1.getValue() > 0);
            assertTrue(ProcesoTest.concuerda(GUI.jLabel7.getText(), GUI.jLabel8.getText()));
            assertEquals(duracion + " seg.", GUI.jLabel9.getText());
            // The progress bar's maximum is expected to equal the duration in seconds.
            assertEquals(anterior, GUI.jProgressBar1.getMaximum());
            orden.append(m.group(1)).append("\n");
        }
        esperarFin(12);
        // Terminados should list the names in the same order they ran, then the closing line.
        assertEquals(orden + "-----------\n", GUI.jTextAreaTerminados.getText());
        assertFalse(GUI.jButton2.isEnabled() || GUI.jButton3.isEnabled() || GUI.jButton5.isEnabled() || GUI.jButton6.isEnabled());
    }

    @Test
    void unaCantidadNoEnteraNoIniciaYCeroTerminaEnSeguida() throws Exception {
        iniciar("tres");
        // "tres" is rejected, so Iniciar is still enabled and the same window can be started again
        // with "0".
        assertTrue(GUI.jButton1.isEnabled());
        SwingUtilities.invokeAndWait(() -> {
            GUI.jTextField1.setText("0");
            GUI.jButton1.doClick();
        });
        esperarFin(4);
        assertEquals("-----------\n", GUI.jTextAreaTerminados.getText());
    }

    @Test
    void errorTerminaAlProcesoEnEjecucionYSigueConLosDemas() throws Exception {
        iniciar("2");
        String primero = enEjecucion();
        tecla(KeyEvent.VK_E);
        // E ends the running process early; Terminados gets it with the "Error: " prefix.
        esperar("el error del primero", 3, () -> GUI.jTextAreaTerminados.getText().equals("Error: Proceso #" + primero + "\n"));
        String segundo = siguiente(primero);
        // The Error button must act like the E key on the next process.
        SwingUtilities.invokeAndWait(GUI.jButton2::doClick);
        esperarFin(3);
        assertTrue(GUI.jTextAreaTerminados.getText().endsWith("Error: Proceso #" + segundo + "\n-----------\n"));
    }

    @Test
    void bloquearLoDevuelveAListosConSuTiempoRestante() throws Exception {
        iniciar("1");
        String id = enEjecucion();
        int duracion = GUI.jProgressBar1.getMaximum();
        esperar("la barra avanza", 3, () -> GUI.jProgressBar1.getValue() > 0);
        tecla(KeyEvent.VK_B);
        // The block time shown must be between 5 and 10 seconds.
        esperar("en bloqueados", 3, () -> GUI.jTextAreaBloqueados.getText().matches("Proceso #" + id + " \\(por ([5-9]|10) segs\\)\n"));
        esperar("de vuelta en listos", 13, () -> LISTO.matcher(GUI.jTextAreaListos.getText()).find());
        Matcher m = LISTO.matcher(GUI.jTextAreaListos.getText());
        // The bar had advanced before blocking, so the remaining time back in Listos must be below
        // the full duration.
        assertTrue(m.find() && m.group(2).equals(id) && Integer.parseInt(m.group(3)) < duracion);
        esperarFin(12);
        assertEquals("Proceso #" + id + "\n-----------\n", GUI.jTextAreaTerminados.getText());
        assertEquals("", GUI.jTextAreaBloqueados.getText());
    }

    @Test
    void insertarAgregaProcesosConPrioridadQueSeEjecutan() throws Exception {
        iniciar("1");
        enEjecucion();
        tecla(KeyEvent.VK_X);
        SwingUtilities.invokeAndWait(GUI.jButton6::doClick);
        // The X key and the Insertar button each add one process, so two "(Prioridad)" entries are
        // expected, and the second may not have less time left than the first.
        esperar("dos con prioridad en listos", 3, () -> GUI.jTextAreaListos.getText().split("\n").length == 2);
        Matcher m = LISTO.matcher(GUI.jTextAreaListos.getText());
        assertTrue(m.find() && m.group(1).endsWith("(Prioridad)"));
        String id = m.group(2);
        int restante = Integer.parseInt(m.group(3));
        assertTrue(m.find() && m.group(1).endsWith("(Prioridad)") && Integer.parseInt(m.group(3)) >= restante);
        esperar("en ejecucion " + id, 12, () -> GUI.jLabel6.getText().equals(id));
        tecla(KeyEvent.VK_S);
        esperarFin(3);
        assertTrue(GUI.jTextAreaTerminados.getText().contains("Usuario:\nProceso #" + id + "(Prioridad)\n"));
    }

    @Test
    void terminarAcabaConTodasLasColas() throws Exception {
        iniciar("8");
        String primero = enEjecucion();
        // With eight processes, blocking the first one leaves two still in Nuevos by the time the
        // next process runs.
        SwingUtilities.invokeAndWait(GUI.jButton5::doClick);
        String ejecucion = siguiente(primero);
        // "." does not match a newline, so each line loses its own " (por ..." or " (..." tail and
        // only the names remain.
        String bloqueado = GUI.jTextAreaBloqueados.getText().replaceAll(" \\(por .*", "");
        String listos = GUI.jTextAreaListos.getText().replaceAll(" \\(.*", "");
        String nuevos = GUI.jTextAreaNuevos.getText();
        assertEquals(2, nuevos.split("\n").length);
        SwingUtilities.invokeAndWait(GUI.jButton3::doClick);
        esperarFin(3);
        // Terminar should empty every queue into Terminados in this order: header, the running
        // process, Listos, Bloqueados, Nuevos, then the closing line.
        assertEquals("**Terminacion por Usuario:\nProceso #" + ejecucion + "\n" + listos + bloqueado + nuevos + "-----------\n",
                GUI.jTextAreaTerminados.getText());
        assertEquals("", GUI.jTextAreaListos.getText() + GUI.jTextAreaBloqueados.getText() + GUI.jTextAreaNuevos.getText());
    }

}
