/*
 * Builds the simulator window: a count field and Iniciar button on top, four read-only text areas
 * for the Nuevos, Listos, Bloqueados and Terminados queues in the middle, and labels, a progress
 * bar and four action buttons for the running process at the bottom. Every component is kept in a
 * public static field, so other classes and the tests reach it without a reference to the frame.
 * The action buttons stay disabled until Iniciar reads a valid integer. Iniciar then creates one
 * Procesar, loads it with that many processes and starts it, and each action button forwards to a
 * setter on that Procesar.
 */
package practica5;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Ventana del simulador. Procesar, Nuevo y Bloqueo escriben en sus componentes estaticos; el
 * boton Iniciar crea el Procesar con la cantidad de procesos indicada.
 */
public class GUI extends javax.swing.JFrame {

    /**
     * Static, so each new GUI overwrites these fields and only the latest window is reachable
     * through them; tests therefore build a GUI before touching the queues.
     */
    public static javax.swing.JPanel jPanel1;
    public static javax.swing.JTextArea jTextAreaNuevos;
    public static javax.swing.JTextArea jTextAreaListos;
    public static javax.swing.JTextArea jTextAreaBloqueados;
    public static javax.swing.JTextArea jTextAreaTerminados;
    public static javax.swing.JProgressBar jProgressBar1;
    public static javax.swing.JLabel jLabel6;
    public static javax.swing.JLabel jLabel7;
    public static javax.swing.JLabel jLabel8;
    public static javax.swing.JLabel jLabel9;
    public static javax.swing.JTextField jTextField1;
    public static javax.swing.JButton jButton1;
    public static javax.swing.JButton jButton2;
    public static javax.swing.JButton jButton3;
    public static javax.swing.JButton jButton5;
    public static javax.swing.JButton jButton6;

    /**
     * Null until Iniciar succeeds; the action lambdas dereference it, which holds because their
     * buttons start disabled and are enabled only just before this is assigned.
     */
    private Procesar procesar;

    public GUI() {
        initComponents();
    }

    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Planificador de procesos");

        //El panel recibe las teclas E, S, B y X
        jPanel1 = new JPanel(new BorderLayout(5, 5));
        // Lets the panel hold keyboard focus at all.
        jPanel1.setFocusable(true);

        //Cantidad de procesos y boton de inicio
        JPanel jPanelInicio = new JPanel();
        jTextField1 = new javax.swing.JTextField(5);
        jButton1 = new JButton("Iniciar");
        // The lambda drops the event; the handler needs only the text field.
        jButton1.addActionListener(evt -> jButton1ActionPerformed());
        jPanelInicio.add(new JLabel("Procesos:"));
        jPanelInicio.add(jTextField1);
        jPanelInicio.add(jButton1);
        jPanel1.add(jPanelInicio, BorderLayout.NORTH);

        //Colas de procesos
        JPanel jPanelColas = new JPanel(new GridLayout(1, 4, 5, 5));
        jTextAreaNuevos = agregarCola(jPanelColas, "Nuevos");
        jTextAreaListos = agregarCola(jPanelColas, "Listos");
        jTextAreaBloqueados = agregarCola(jPanelColas, "Bloqueados");
        jTextAreaTerminados = agregarCola(jPanelColas, "Terminados");
        jPanel1.add(jPanelColas, BorderLayout.CENTER);

        //Proceso en ejecucion
        JPanel jPanelEjecucion = new JPanel(new GridLayout(0, 2, 5, 5));
        jLabel6 = agregarCampo(jPanelEjecucion, "ID:", new JLabel());
        jLabel7 = agregarCampo(jPanelEjecucion, "Tipo:", new JLabel());
        jLabel8 = agregarCampo(jPanelEjecucion, "Operacion:", new JLabel());
        jLabel9 = agregarCampo(jPanelEjecucion, "Duracion:", new JLabel());
        jProgressBar1 = agregarCampo(jPanelEjecucion, "Progreso:", new javax.swing.JProgressBar());

        //Acciones sobre el proceso en ejecucion, en el orden de keyPressed
        jButton2 = agregarAccion(jPanelEjecucion, "Error (E)", evt -> procesar.setError());
        jButton3 = agregarAccion(jPanelEjecucion, "Terminar (S)", evt -> procesar.setTerminar());
        jButton5 = agregarAccion(jPanelEjecucion, "Bloquear (B)", evt -> procesar.setBloquear());
        jButton6 = agregarAccion(jPanelEjecucion, "Insertar (X)", evt -> procesar.setInsertar());
        jPanel1.add(jPanelEjecucion, BorderLayout.SOUTH);

        getContentPane().add(jPanel1);
        // Fixed size instead of pack, so the window opens at 800 by 500 whatever its contents.
        setSize(800, 500);

    }

    /**
     * Wraps a read-only area in a scroll pane under its title label, adds that column to the panel
     * and returns the area so the caller can store it in its static field.
     */
    private static JTextArea agregarCola(JPanel panel, String titulo) {

        JTextArea area = new JTextArea();
        area.setEditable(false);
        JPanel columna = new JPanel(new BorderLayout());
        columna.add(new JLabel(titulo), BorderLayout.NORTH);
        columna.add(new JScrollPane(area), BorderLayout.CENTER);
        panel.add(columna);
        return area;

    }

    /**
     * The type parameter hands back the caller's own component type, so a JProgressBar comes back
     * as a JProgressBar with no cast.
     */
    private static <T extends JComponent> T agregarCampo(JPanel panel, String titulo, T campo) {

        panel.add(new JLabel(titulo));
        panel.add(campo);
        return campo;

    }

    //Los botones no toman el foco, asi el panel sigue recibiendo las teclas
    private static JButton agregarAccion(JPanel panel, String titulo, java.awt.event.ActionListener accion) {

        JButton boton = new JButton(titulo);
        boton.setFocusable(false);
        // Starts disabled; jButton1ActionPerformed enables it once a run begins.
        boton.setEnabled(false);
        boton.addActionListener(accion);
        panel.add(boton);
        return boton;

    }

    /**
     * trim lets input such as " 3 " through; any text parseInt rejects returns early, so Iniciar
     * stays enabled and the count can be retyped.
     */
    private void jButton1ActionPerformed() {

        int numProcesos;
        try {
            numProcesos = Integer.parseInt(jTextField1.getText().trim());
        } catch (NumberFormatException ex) {
            //No es un numero entero: no se inicia nada
            return;
        }

        //Las colas son estaticas: una sola ejecucion por ventana
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton3.setEnabled(true);
        jButton5.setEnabled(true);
        jButton6.setEnabled(true);

        // Processes are added on the event thread before start, so they are already queued when
        // the Procesar thread begins.
        procesar = new Procesar();
        procesar.agregarProcesos(numProcesos);
        procesar.start();

    }

    public static void main(String args[]) {

        // Builds and shows the frame on the event dispatch thread; main returns before the window
        // appears.
        java.awt.EventQueue.invokeLater(() -> new GUI().setVisible(true));

    }

}
