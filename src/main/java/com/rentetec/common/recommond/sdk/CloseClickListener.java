/*
 * Click handler that closes the RecommondActivity it was given; the activity attaches it as the
 * pager adapter's "more" listener.
 */
package com.rentetec.common.recommond.sdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	private RecommondActivity activity;
	
	CloseClickListener(RecommondActivity obj) {
		this.activity = obj;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
