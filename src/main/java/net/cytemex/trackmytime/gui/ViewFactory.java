/*
 * Keeps a fixed registry of two views, built once in a static initializer, with each entry's
 * stored index equal to its array position. The lookups search that array by view instance, by
 * name or by stored index; the int lookups return -1 on no match, while getView and getViewByIndex
 * throw NoSuchViewException instead.
 */
package net.cytemex.trackmytime.gui;

import net.cytemex.trackmytime.gui.mostrecentview.MostRecentView;
import net.cytemex.trackmytime.gui.projectview.ProjectView;

public class ViewFactory
{
	static private ViewInfo[] views = null;
	
	static
	{
		views    = new ViewInfo[2];
		views[0] = new ViewInfo();
		views[0].setIndex( 0 );
		views[0].setView( new ProjectView() );
		views[0].setName( "PROJECTVIEW" );
		views[0].setMenuString( "Project" );
		
		views[1] = new ViewInfo();
		views[1].setIndex( 1 );
		views[1].setView( new MostRecentView() );
		views[1].setName( "MOSTRECENTVIEW" );
		views[1].setMenuString( "Most Recent" );
	}
	
	public static int getIndexForView( IView pView )
	{
		int index = -1;
		for( int i = 0; i < views.length; i++ )
		{
			// Matching uses the view's equals, so another instance matches only when its equals
			// says so.
			if( pView.equals( views[i].getView() ) )
			{
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	public static int getIndexForView( String viewName )
	{
		int index = -1;
		for( int i = 0; i < views.length; i++ )
		{
			if( viewName.compareTo( views[i].getName() ) == 0 )
			{
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	public static IView getView( String viewName )
		throws NoSuchViewException
	{
		IView view = null;
		for( int i = 0; i < numberOfViews(); i++ )
		{
			if( views[i].getName().compareTo( viewName ) == 0 )
			{
				view = views[i].getView();
				break;
			}
		}
		if( view == null )
		{
			throw new NoSuchViewException(
			    "No view named " + viewName + " was found" );
		}
		
		return view;
	}
	
	public static int numberOfViews()
	{
		return views.length;
	}
	
	public static IView getViewByIndex( int index )
		throws NoSuchViewException
	{
		IView view = null;
		for( int i = 0; i < numberOfViews(); i++ )
		{
			if( views[i].getIndex() == index )
			{
				view = views[i].getView();
				break;
			}
		}
		if( view == null )
		{
			throw new NoSuchViewException(
			    "No view with index " + index + " was found" );
		}
		
		return view;
	}
	
	public static String getMenuByIndex( int index )
	{
		// Indexes the array directly, so an index outside 0 to 1 throws
		// ArrayIndexOutOfBoundsException rather than NoSuchViewException.
		return views[index].getMenuString();
	}
}
