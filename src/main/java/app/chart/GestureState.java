/*
 * Three gesture phases, begin, changed and ended, each given an integer code from 0 to 2.
 */
package app.chart;

public enum GestureState {
    GestureStateBegin(0),
    GestureStateChanged(1),
    GestureStateEnded(2);

    GestureState(int value) {}
}
