/*
 * Runnable that passes its RemessageClient to one of two static queue methods, chosen by kind,
 * when run.
 */
package ru.torvovio.app.messaging;

public final class RemessageClientTask implements Runnable {
    public final int kind;
    public final RemessageClient client;

    public RemessageClientTask(RemessageClient remessageClient, int i) {
        this.kind = i;
        this.client = remessageClient;
    }

    @Override
    public final void run() {
        // Only 0 processes; every other kind, negative included, flushes.
        switch (this.kind) {
            case 0:
                RemessageClient.processQueue(this.client);
                return;
            default:
                RemessageClient.flushQueue(this.client);
                return;
        }
    }
}
