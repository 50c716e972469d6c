/*
 * Empty final resource holder class that declares no members.
 */
package com.rentetec.common.statistics;

public final class R$string {

}
