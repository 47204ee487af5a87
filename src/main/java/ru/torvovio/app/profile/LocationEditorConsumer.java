/*
 * Dispatches each result stream of LocationEditorFragment to one of its static handlers: loaded
 * data, save success and failure, save button visibility, location name, contractor id, load
 * failure and a picked location. The kind chosen at construction picks both the handler and the
 * cast applied to the emitted value.
 */
package ru.torvovio.app.profile;

import androidx.core.util.Pair;

import com.annimon.stream.Optional;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileContractorCustomer;

public final class LocationEditorConsumer implements Consumer {

	public final int kind;

	public final LocationEditorFragment fragment;

	public LocationEditorConsumer(LocationEditorFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object object) {
		switch (this.kind) {
			case 0: {
				LocationEditorFragment.onDataLoaded(this.fragment, (LocationEditorFragment.Data) object);
				break;
			}
			case 1: {
				LocationEditorFragment.onSaveSucceeded(this.fragment, object);
				break;
			}
			case 2: {
				LocationEditorFragment.onSaveError(this.fragment, (Throwable) object);
				break;
			}
			case 3: {
				LocationEditorFragment.updateSaveButtonVisibility(this.fragment, (Optional) object);
				break;
			}
			case 4: {
				LocationEditorFragment.updateLocationName(this.fragment, (Pair) object);
				break;
			}
			case 5: {
				LocationEditorFragment.onContractorIdLoaded(this.fragment, (ProfileContractorCustomer) object);
				break;
			}
			case 6: {
				LocationEditorFragment.onLoadDataError(this.fragment, (Throwable) object);
				break;
			}
			// Kind 7, or any value without its own case, lands here and expects a Pair.
			default: {
				LocationEditorFragment.onLocationPicked(this.fragment, (Pair) object);
				break;
			}
		}
	}
}
