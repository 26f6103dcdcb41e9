set heading off feedback off pagesize 50000
select distinct instance_name from v$asm_client;
exit
