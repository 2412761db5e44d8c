/*
 * Posted check that tells the fragment's listener the page list is empty, if it is and the
 * listener is still reachable.
 */
package com.tornemex.adr.view.tableOfContent;

class EmptyCheckRunnable implements Runnable {

	final TocFragment3 fragment;

	EmptyCheckRunnable(TocFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		if (fragment.pages.isEmpty() && fragment.listener.get() != null) {
			fragment.listener.get().onPagesEmpty();
		}

	}

}
