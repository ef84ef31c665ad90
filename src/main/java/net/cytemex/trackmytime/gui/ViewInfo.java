/*
 * Holds one registry entry for ViewFactory: a stored index, the name used for lookup, the menu
 * text and the view itself. The index starts at -1 and the rest at null until the setters run.
 */
package net.cytemex.trackmytime.gui;

public class ViewInfo
{
	private  int    _index      = -1;
	private  String _name       = null;
	private String _menuString = null;
	private  IView _view        = null;
	
	public ViewInfo()
	{
		super();
	}
	
	public int getIndex()
	{
		return _index;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public IView getView()
	{
		return _view;
	}
	
	public String getMenuString()
	{
		return _menuString;
	}
	
	public void setIndex( int index )
	{
		_index = index;
	}
	
	public void setName( String name )
	{
		_name = name;
	}
	
	public void setView( IView view )
	{
		_view = view;
	}
	
	public void setMenuString( String menuString )
	{
		_menuString = menuString;
	}
}
