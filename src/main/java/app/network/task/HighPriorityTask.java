/*
 * Runnable that does not run the wrapped NetworkTask itself but submits it to the shared thread
 * pool at high priority.
 */
package app.network.task;

import anet.channel.thread.ThreadPoolExecutorFactory;

/***
 * process high priority task
 *
 */
class HighPriorityTask implements Runnable{
	final NetworkTask task;
	HighPriorityTask(NetworkTask task){
		this.task = task;
	}
	@Override
	public void run() {
		ThreadPoolExecutorFactory.submitPriorityTask(task, ThreadPoolExecutorFactory.Priority.HIGH);
	}

}
