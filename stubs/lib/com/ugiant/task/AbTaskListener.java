// Stand-in for the com.ugiant AbTaskListener: base of the callbacks an AbTaskItem runs.
package com.ugiant.task;

public abstract class AbTaskListener {
    public void get() {
    }

    public void update() {
    }
}
