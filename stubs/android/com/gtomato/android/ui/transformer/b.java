// Stand-in for a gtomato carousel transformer, under the shrunk names the app calls (not served): its drawing settings are accepted, not applied.
package com.gtomato.android.ui.transformer;

public class b {
    public void c(double value) {
    }

    public void d(double value) {
    }

    public void e(double value) {
    }

    public void f(int value) {
    }

    public void g(double value) {
    }
}
