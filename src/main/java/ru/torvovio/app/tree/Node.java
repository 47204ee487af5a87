package ru.torvovio.app.tree;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Класс-обертка для узла дерева.
 * Хранит в себе значение (value), указатели на узлы-потомки и
 * на предка. В свойстве expanded хранится признак того, развернут или свернут узел. Чтобы
 * отобразить на экране только развернутые узлы, используйте toListRecursive.
 *
 * @param <T> Тип хранимого значения
 */
public class Node<T> {
    private T value;
    /**
     * Stored as passed, not copied; null means a leaf, the same as an empty list for hasChilds.
     */
    private List<Node<T>> childs;
    private Node<T> parent;
    private boolean expanded = false;
    private int level;

    public Node(T value, int level) {
        this.value = value;
    }

    public void collapse() {
        this.expanded = false;
    }

    public void expand() {
        this.expanded = true;
    }

    public List<Node<T>> getChilds() {
        return childs;
    }

    public Node<T> getParent() {
        return parent;
    }

    public T getValue() {
        return value;
    }

    public boolean hasChilds() {
        return childs != null && !childs.isEmpty();
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Any node whose parent was never set counts as root, including detached nodes.
     */
    public boolean isRoot() {
        return this.parent == null;
    }

    /**
     * Makes this node the parent of every child; a null list throws NullPointerException in the
     * loop.
     */
    public void setChilds(List<Node<T>> childs) {
        this.childs = childs;
        for (Node<T> child : childs) {
            child.setParent(this);
        }
    }

    public void setParent(Node<T> parent) {
        this.parent = parent;
    }

    /**
     * @return Список из данного узла (если он не корень) и, если узел развернут, его потомков.
     */
    public ArrayList<Node<T>> toListRecursive() {
        ArrayList<Node<T>> recursiveList = new ArrayList<>();
        // The root itself is left out, so a shown tree starts at its first level; collapsed nodes
        // still appear, but their subtrees don't.
        if (!isRoot()) {
            recursiveList.add(this);
        }
        if (isExpanded() && childs != null) {
            for (Node<T> node : childs) {
                recursiveList.addAll(node.toListRecursive());
            }
        }
        return recursiveList;
    }

    public void traverse(Consumer<Node<T>> consumer) throws Exception {
        // Pre-order: the consumer sees a node before its children; an exception from it stops the
        // walk.
        consumer.accept(this);
        if (childs != null) {
            for (Node<T> child : childs) {
                child.traverse(consumer);
            }
        }
    }
}
