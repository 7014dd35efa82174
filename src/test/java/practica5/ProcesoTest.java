/*
 * Checks that the operation each Proceso generates matches its operation name. concuerda parses
 * the "a op b = r" text and recomputes r with Java int arithmetic. The test builds 500 processes,
 * checks each one, and requires all four operation names to appear among them.
 */
package practica5;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ProcesoTest {

    /** El texto "a op b = r" lleva el signo de su operacion y r es su resultado. */
    static boolean concuerda(String nombreOp, String operacion) {
        // Example: "7 / 2 = 3" matches with a = 7, sign "/", b = 2, r = 3. Only r may carry a
        // minus sign, so a and b must be written without one.
        Matcher m = Pattern.compile("(\\d+) ([-+*/]) (\\d+) = (-?\\d+)").matcher(operacion);
        if (!m.matches()) {
            return false;
        }
        int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3)), r = Integer.parseInt(m.group(4));
        switch (nombreOp) {
            case "SUMA": return m.group(2).equals("+") && r == a + b;
            case "RESTA": return m.group(2).equals("-") && r == a - b;
            case "MULTIPLICACION": return m.group(2).equals("*") && r == a * b;
            // Java int division truncates, so "7 / 2 = 3" is accepted for DIVISION.
            case "DIVISION": return m.group(2).equals("/") && r == a / b;
            default: return false;
        }
    }

    @Test
    void cadaOperacionConcuerdaConSuResultado() {
        Set<String> vistas = new HashSet<>();
        for (int i = 1; i <= 500; i++) {
            Proceso p = new Proceso(i);
            assertTrue(concuerda(p.getNombreOp(), p.getOperacion()), p.getNombreOp() + ": " + p.getOperacion());
            vistas.add(p.getNombreOp());
        }
        assertEquals(Set.of("SUMA", "RESTA", "MULTIPLICACION", "DIVISION"), vistas);
    }

}
