/*
 * A class in package app itself that imports a java.sql type.
 */
package app;

import java.sql.Connection;

class ImportControlPackageInput { }
