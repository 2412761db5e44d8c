/*
 * Click listener that switches the table-of-contents selector to its left position whenever the
 * attached view is tapped.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.View;

class LeftSelectionListener implements View.OnClickListener {

	final ADRTocSelector selector;

	LeftSelectionListener(ADRTocSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		selector.setCurrentSelection(ADRTocSelector.SelectorPosition.LEFT);
	}

}
