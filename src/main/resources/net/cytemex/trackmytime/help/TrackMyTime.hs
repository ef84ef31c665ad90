<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>TrackMyTime Help</title>
  <maps>
    <homeID>How_to_use_TrackMyTime</homeID>
    <mapref location="Map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>TOC.xml</data>
  </view>
</helpset>
