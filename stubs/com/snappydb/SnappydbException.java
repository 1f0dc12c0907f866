/* Stand-in for SnappyDB, whose native store does not run here (see DB). */
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(Throwable cause) {
        super(cause);
    }
}
