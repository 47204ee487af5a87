/*
 * Adapts two adapter callbacks to the RxJava Consumer that Node.traverse takes, so each visited
 * node is passed to the adapter.
 */
package ru.torvovio.app.regions.picker.hierarchical;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.tree.Node;

public final class NodeTraversalConsumer implements Consumer {
    static final int INIT_CHILDREN_COUNT = 1;
    static final int EXPAND_INITIALLY = 0;

    public final int mode;
    public final HierarchicalRegionsAdapter adapter;

    public NodeTraversalConsumer(HierarchicalRegionsAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // EXPAND_INITIALLY calls expandSelectedNode; every other mode, INIT_CHILDREN_COUNT
        // included, calls initChildCount. Exceptions pass through to the caller of traverse.
        switch (mode) {
            case EXPAND_INITIALLY:
                Node n2 = (Node) o;
                adapter.expandSelectedNode(n2);
                break;
            default:
                Node n1 = (Node) o;
                adapter.initChildCount(n1);
                break;
        }
    }
}
