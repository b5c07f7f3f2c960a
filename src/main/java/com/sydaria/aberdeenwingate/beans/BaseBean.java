/*
 * An empty common type under which ResponseHook receives every parsed answer.
 */
package com.sydaria.aberdeenwingate.beans;

public class BaseBean {
}
