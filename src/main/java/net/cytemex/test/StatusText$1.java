package net.cytemex.test;

/* package */ class StatusText$1
{

}
