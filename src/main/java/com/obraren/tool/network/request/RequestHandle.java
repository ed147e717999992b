/*
 * Marker interface with no members, returned to callers for a sent request.
 */
package com.obraren.tool.network.request;

public interface RequestHandle {
}
