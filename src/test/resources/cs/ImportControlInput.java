/*
 * A class in package app.ui that imports one java.sql type and one java.util type.
 */
package app.ui;

import java.sql.Connection;
import java.util.List;

class ImportControlInput { }
