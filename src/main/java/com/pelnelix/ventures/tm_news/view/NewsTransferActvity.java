/*
 * Adds nothing, so it behaves exactly as NewsTransferActivity under a second class name.
 */
package com.pelnelix.ventures.tm_news.view;

public class NewsTransferActvity extends NewsTransferActivity {
}
