/*
 * Enumerates three action kinds: checkpoint, automatic upload and route rename.
 */
package com.lanrevan.gpstracker.common;

public enum ActionType {
    Checkpoint,
    AutoUpload,
    RenameRoute;
}
