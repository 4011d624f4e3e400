/*
 * Declares an empty class with no members or behavior.
 */
package com.ixdelio.esensesfas.layout;

public class NotificationDetailActivity
{
}
