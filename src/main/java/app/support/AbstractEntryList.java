package app.support;

import java.util.AbstractList;

/** A read-only list whose elements are built on demand by get. */
public abstract class AbstractEntryList extends AbstractList<Object> {
}
