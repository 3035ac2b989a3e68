/*
 * Stand-in for the Umeng update SDK: the details of an available update. The stand-in never
 * finds one, so none is made.
 */
package com.umeng.update;

/**
 * The SDK's UpdateResponse carries the new version's details; this one has no fields.
 */
public class UpdateResponse {
}
