/*
 * Sets the table-of-contents selector's current selection to its right position whenever the view
 * it listens to is clicked.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.View;

class TocRightClickListener
        implements View.OnClickListener {
    final
    ADRTocSelector selector;

    TocRightClickListener(ADRTocSelector adrTocSelector) {
        selector = adrTocSelector;
    }

    @Override
    public void onClick(View v) {
        selector.setCurrentSelection(ADRTocSelector.SelectorPosition.RIGHT);
    }
}
