// Stand-in for the outside framework's task status (com.framework.core.task.TaskStatus).
package com.framework.core.task;

public enum TaskStatus {
    PENDING, RUNNING, FINISHED
}
