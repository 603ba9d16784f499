/*
 * Checks Gate, a set of named gates that tells its listener when all of them become open and when
 * an all-open set stops being so. Each test gets a fresh gate with "version" and "startup"
 * registered and closed, plus a list that collects every report.
 */
package fi.valrano.app.lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GateTest {

    private final List<Boolean> reports = new ArrayList<>();
    private final Gate gate = new Gate();

    @Before
    public void listen() {
        gate.setListener(new Gate.GateListener() {
            @Override
            public void onOpenChanged(boolean open) {
                reports.add(open);
            }
        });
        gate.register("version");
        gate.register("startup");
    }

    @Test
    public void reportsOpenOnlyWhenTheLastClosedGateOpens() {
        gate.setOpen("version", true);
        // One gate is still closed, so nothing is reported.
        assertEquals(Arrays.asList(), reports);
        gate.setOpen("startup", true);
        // Opening a gate that is already open reports nothing more.
        gate.setOpen("startup", true);
        assertEquals(Arrays.asList(true), reports);
    }

    @Test
    public void reportsClosedWhenAnOpenSetLosesAGate() {
        gate.setOpen("version", true);
        gate.setOpen("startup", true);
        gate.setOpen("version", false);
        // The set is already closed, so closing the second gate adds no report.
        gate.setOpen("startup", false);
        assertEquals(Arrays.asList(true, false), reports);
    }

    @Test
    public void registeringANewGateClosesAnOpenSetAndReRegisteringKeepsState() {
        gate.setOpen("version", true);
        gate.setOpen("startup", true);
        // Registering a name that already exists keeps that gate open.
        gate.register("startup");
        assertEquals(true, gate.allOpen());
        // A new gate starts closed, so the all-open set closes and reports false.
        gate.register("login");
        assertEquals(false, gate.allOpen());
        assertEquals(Arrays.asList(true, false), reports);
    }
}
