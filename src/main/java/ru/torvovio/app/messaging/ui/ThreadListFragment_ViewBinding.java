/*
 * Looks up four views in a layout and stores them in a fragment's fields, and unbind later drops
 * those references; unbind works only once per binding.
 */
package ru.torvovio.app.messaging.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class ThreadListFragment_ViewBinding implements Unbinder {
  public ThreadListFragment target;

  @UiThread
  public ThreadListFragment_ViewBinding(ThreadListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout lacking any of these views cannot be bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.threads_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.thread_list_empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.createThreadButton = Utils.findRequiredViewAsType(source, R.id.create_thread_button, "field 'createThreadButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadListFragment target = this.target;
    // A second unbind call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this marks the binding released before the fields are nulled.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.createThreadButton = null;
  }
}
