package com.wellevia.activity.panel.view.panel;

/**
 * Tells a LoadTask's callback, on the thread it is posted to, that its category is loaded.
 */
final class SuccessNotifier implements Runnable {
    private final LoadTask task;

    SuccessNotifier(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // task.callback must be set; it receives the category's name.
        task.callback.onSuccess(task.name);
    }
}
