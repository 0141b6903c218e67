/*
 * Abstract base that implements i_2 and Serializable and declares no members of its own.
 */
package b3;

import java.io.Serializable;

public abstract class j implements i_2, Serializable {}
