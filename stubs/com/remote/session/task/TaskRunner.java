// Stand-in for com.remote.session.task.TaskRunner, a library no repository serves: the app names only
// its nested Task and calls Task.cancel() (ApiConfig.runIfPresent).
package com.remote.session.task;

public interface TaskRunner {
    interface Task {
        void cancel();
    }
}
