-- The table net.cytemex.metrics.SaveToDB fills: one row per class, version and metric.
CREATE TABLE metrics (
    metrics_classname VARCHAR(255),
    metrics_version   VARCHAR(64),
    metrics_shortname VARCHAR(64),
    metrics_value     VARCHAR(64)
);
