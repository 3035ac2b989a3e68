/*
 * A thread holding a ManageBankCardActivity whose run does nothing, so starting it has no effect.
 */
package brisato.app.jinmofang;

class EmptyThread extends Thread {
    final ManageBankCardActivity activity;

    EmptyThread(ManageBankCardActivity activity) {
        this.activity = activity;
    }


    public void run() {
    }
}
