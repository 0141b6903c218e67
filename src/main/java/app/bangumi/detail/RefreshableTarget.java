/*
 * Refreshable list that can also take a request to activate the list.
 */
package app.bangumi.detail;

import app.focus.Refreshable;

public interface RefreshableTarget extends Refreshable {
    boolean activateList();
}
