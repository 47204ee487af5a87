/*
 * Stand-in for calnetro.topmind.model.ResponseList of the TopMind analytics SDK (no artifact is published):
 * the element type of the decompiled TopMindResponse's list.
 */
package calnetro.topmind.model;

public class ResponseList {
}
