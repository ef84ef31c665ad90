-- The tables net.cytemex.trackmytime.output.SaveToDB and the ABN AMRO project addition use; every
-- value is text: the user, the names, the duration as " H:MM" and the date as MM/dd/yyyy.
CREATE TABLE tmt_time (
    tmt_name       VARCHAR(255),
    tmt_project    VARCHAR(255),
    tmt_subproject VARCHAR(255),
    tmt_task       VARCHAR(255),
    tmt_duration   VARCHAR(16),
    tmt_date       VARCHAR(10),
    tmt_manager    VARCHAR(255),
    tmt_tnumber    VARCHAR(64)
);
CREATE TABLE tmt_abnamro (
    tmt_name    VARCHAR(255),
    tmt_project VARCHAR(255),
    tmt_manager VARCHAR(255),
    tmt_tnumber VARCHAR(64),
    tmt_date    VARCHAR(10)
);
