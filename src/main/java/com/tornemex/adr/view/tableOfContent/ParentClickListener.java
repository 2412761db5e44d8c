/*
 * Click listener that forwards each click to the given parent view group by calling its click
 * handler; the fragment argument is not kept.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.View;
import android.view.ViewGroup;

class ParentClickListener implements View.OnClickListener {

	final ViewGroup parent;

	ParentClickListener(TocFragment2 fragment, ViewGroup parent) {

		this.parent = parent;

	}

	@Override
	public void onClick(View v) {
		parent.callOnClick();
	}

}
