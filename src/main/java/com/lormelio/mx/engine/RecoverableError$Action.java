package com.lormelio.mx.engine;

/**
 * The ways a recoverable error can be resolved.
 */
public enum RecoverableError$Action {
    OVERWRITE, SKIP, RETRY, CANCEL
}
