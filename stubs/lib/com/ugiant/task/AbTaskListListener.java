// Stand-in for the com.ugiant AbTaskListListener: getList() runs off the main thread, update(list) on it.
package com.ugiant.task;

import java.util.List;

public abstract class AbTaskListListener extends AbTaskListener {
    public abstract List<?> getList();

    public abstract void update(List<?> paramList);
}
