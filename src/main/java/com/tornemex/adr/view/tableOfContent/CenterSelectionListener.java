/*
 * Click listener that switches the table-of-contents selector to its centre position whenever the
 * attached view is tapped.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.View;

class CenterSelectionListener implements View.OnClickListener {

	final ADRTocSelector selector;

	CenterSelectionListener(ADRTocSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		selector.setCurrentSelection(ADRTocSelector.SelectorPosition.CENTER);
	}

}
