/*
 * Limits a service to three active network requests, holding extra jobs in a FIFO staging queue
 * and releasing them as jobs finish. Every access to the staged queue synchronizes on it.
 * Cancellation, termination and deletion drop staged jobs as well as forwarding to the base
 * manager.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class ThrottledComponent extends RequestQueueManager {

	private static final String TAG = "isUiRunningTest";

  /**
	 * Queue to hold staged service requests.
	 */
	private Queue<ServiceRequest> stagedRequests = new LinkedList<ServiceRequest>();

	private boolean started;

  public ThrottledComponent(final Context context) {
		super(context);
	}

	@Override
	protected final void enqueue(final ServiceRequest job) {
		if (!started) {
      // The shared request queue is started lazily, on the first enqueue only.
      requestQueue.start();
			started = true;
		}

		synchronized (stagedRequests) {
			int qLen = getActiveRequests().size();
			// Three is the active-request limit; onJobFinished uses the same bound to refill.
			if (qLen < 3) {
				dispatchRequest(job);
			} else {
				Log.i(TAG,
						"Request "
								+ job.getRequestId()
								+ " is put on hold. Queue exceeded max limit with " + qLen);
				stagedRequests.add(job);
				Log.v(TAG, "Adding to requests " + job.getRequestId());
			}
		}
	}

	@Override
	protected final void cancelRequest(final String requestId) {
		super.cancelRequest(requestId);
		synchronized (stagedRequests) {
			Log.v(TAG, "Staged Request " + stagedRequests.size());
			for (Iterator<ServiceRequest> it = stagedRequests.iterator(); it.hasNext();) {
				ServiceRequest job = it.next();
				// Every staged job with a matching id is removed, not just the first.
				if (job.getRequestId().equals(requestId)) {
					it.remove();
				}
			}
		}
	}

	@Override
	protected final void deleteInstance() {
		super.deleteInstance();
		synchronized (stagedRequests) {
			stagedRequests.clear();
		}
	}

	@Override
	protected final void onJobFinished(final ServiceRequest job) {
		super.onJobFinished(job);
		synchronized (stagedRequests) {
			// Continue with next request.
			int curCount = getActiveRequests().size();
			// The local count is incremented after each dispatch instead of being re-read, so at
			// most enough staged jobs are released to reach three.
			while (curCount < 3) {
				ServiceRequest nextJob = stagedRequests.poll();
				if (nextJob != null) {
					Log.v(
							TAG,
							"Processing staged requests for job = "
									+ nextJob.getRequestId()
									+ ", mStagedRequests count = "
									+ stagedRequests.size());
					dispatchRequest(nextJob);
					curCount++;
				} else {
					break;
				}
			}
		}
	}

	@Override
	protected final void setIsTerminating(final int refId) {
		super.setIsTerminating(refId);
		synchronized (stagedRequests) {
			Log.v(TAG, "Staged Request " + stagedRequests.size());
			for (Iterator<ServiceRequest> it = stagedRequests.iterator(); it.hasNext();) {
				ServiceRequest job = it.next();
				// Drops every staged job belonging to the terminating remote reference.
				if (job.getRemoteRefId() == refId) {
					it.remove();
				}
			}
		}

	}
}
